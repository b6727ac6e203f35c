package com.telmeno.core.common;

public class DisplayReportTask {
}
