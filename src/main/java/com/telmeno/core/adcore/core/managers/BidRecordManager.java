package com.telmeno.core.adcore.core.managers;

public class BidRecordManager {
}
