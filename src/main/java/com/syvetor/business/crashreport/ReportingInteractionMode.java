/*
 * Lists the ways a crash report can involve the user; a notification is the only option.
 */
package com.syvetor.business.crashreport;

/**
 * 崩溃后与用户的交互方式
 */
public enum ReportingInteractionMode {
    NOTIFICATION
}
