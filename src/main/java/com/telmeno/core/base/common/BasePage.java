package com.telmeno.core.base.common;

import androidx.fragment.app.Fragment;

/**
 * SDK 的页面: 可由主页面挂起后打开的 Fragment
 */
public class BasePage extends Fragment {
}
