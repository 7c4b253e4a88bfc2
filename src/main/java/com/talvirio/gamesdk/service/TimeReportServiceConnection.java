/*
 * Connects to ReportService through its local binder and restarts the report timer and its count
 * on each connection. It forwards onStartTime and onCancel only while connected.
 */
package com.talvirio.gamesdk.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

@Deprecated
public class TimeReportServiceConnection implements ServiceConnection {

    private ReportService reportService;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast holds only for the binder that ReportService.onBind returns within the same
        // process.
        ReportService.ReportServiceBinder binder = (ReportService.ReportServiceBinder) service;
        reportService = binder.getService();
        reportService.onCancel();
        reportService.onStartTime();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        reportService = null;
    }

    public void onStartTime() {
        if (reportService != null)
            reportService.onStartTime();
    }

    public void onCancel() {
        if (reportService != null)
            reportService.onCancel();
    }
}
