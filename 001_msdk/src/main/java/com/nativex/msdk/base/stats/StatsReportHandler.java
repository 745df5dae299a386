/*
 * Receives the server's answer to a stats report and, by the report's type, tells ReportController
 * of success: once per click_duration report, twice per load_duration report, and not at all for
 * net_time_stats or any other type. Every answer is logged as success first; onError has an empty
 * body.
 */
package com.nativex.msdk.base.stats;

import com.nativex.msdk.base.controller.ReportController;
import com.nativex.msdk.base.report.TextReportHandler;
import com.nativex.msdk.base.utils.LogUtil;

final class StatsReportHandler
extends TextReportHandler
{
  final String reportType;
  final StatsReporter this$0;

  StatsReportHandler(StatsReporter paramStatsReporter, String paramString)
  {
    super();
    this$0 = paramStatsReporter;
    reportType = paramString;
  }
  
  @Override
  public final void onResult(String paramString)
  {
    LogUtil.info(StatsReporter.TAG, "report success");
    // net_time_stats returns early, so it is logged but never reaches the controller.
    if ("net_time_stats".equals(reportType)) {
      return;
    }
    if ("click_duration".equals(reportType))
    {
      ReportController.getInstance().onReportSuccess();
      return;
    }
    if ("load_duration".equals(reportType))
    {
      ReportController.getInstance().onReportSuccess();
      ReportController.getInstance().onReportSuccess();
      return;
    }
  }
  
  @Override
  public final void onError(String paramString)
  {
  }
}
