package com.talvirio.center.sdk.listener;

import com.talvirio.common.logic.ui.inter.ILogoutListener;

/**
 * The account centre's logout callback: onLogout() is ILogoutListener's, fired after the session
 * has been cleared.
 */
public interface LogoutListener extends ILogoutListener {
}
