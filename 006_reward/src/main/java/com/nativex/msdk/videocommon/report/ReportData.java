package com.nativex.msdk.videocommon.report;

/**
 * One video report: what happened to which campaign's video.
 */
public final class ReportData {
	private final String key;
	private final int networkType;
	private final String campaignId;
	private final String videoUrl;
	private final String requestId;
	private final String reason;

	public ReportData(String key, int networkType, String campaignId, String videoUrl, String requestId, String reason) {
		this.key = key;
		this.networkType = networkType;
		this.campaignId = campaignId;
		this.videoUrl = videoUrl;
		this.requestId = requestId;
		this.reason = reason;
	}

	/**
	 * The report as a query string, for example "key=2000020&network_type=9&cid=1&video_url=...&rid=...&reason=...".
	 */
	public static String toReportString(ReportData data) {
		return "key=" + data.key + "&network_type=" + data.networkType + "&cid=" + data.campaignId + "&video_url="
				+ data.videoUrl + "&rid=" + data.requestId + "&reason=" + data.reason;
	}
}
