// Stand-in for the Baidu ad SDK's internal class com.baidu.mobads.sdk.internal.dn (an obfuscated name): only the
// type of a field that a loader reads by reflection; the plain splash ad has no such field.
package com.baidu.mobads.sdk.internal;

public class dn {
}
