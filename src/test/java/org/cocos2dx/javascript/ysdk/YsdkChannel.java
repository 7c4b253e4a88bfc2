package org.cocos2dx.javascript.ysdk;

/**
 * JUnit category of the tests that run the program built for the Tencent YSDK channel: pom.xml runs
 * them in the "ysdk" test run (target/ysdk's manifest and settings) and keeps them out of the default
 * run.
 */
public interface YsdkChannel {
}
