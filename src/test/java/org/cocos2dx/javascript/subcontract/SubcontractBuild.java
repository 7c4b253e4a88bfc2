package org.cocos2dx.javascript.subcontract;

/**
 * JUnit category of the tests that run the own channel's sub-package build: pom.xml runs them in
 * the "subcontract" test run (target/subcontract's settings) and keeps them out of the default run.
 */
public interface SubcontractBuild {
}
