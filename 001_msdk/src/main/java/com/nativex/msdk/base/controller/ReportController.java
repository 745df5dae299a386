package com.nativex.msdk.base.controller;

/**
 * Counts the reports the server has taken.
 */
public final class ReportController {
    private static final ReportController instance = new ReportController();
    private int successCount;

    private ReportController() {
    }

    public static ReportController getInstance() {
        return instance;
    }

    public synchronized void onReportSuccess() {
        successCount++;
    }

    public synchronized int getSuccessCount() {
        return successCount;
    }
}
