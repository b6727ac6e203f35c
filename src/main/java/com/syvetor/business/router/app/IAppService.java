package com.syvetor.business.router.app;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 应用服务: 由 {@link AppDelegate} 提供
 */
public interface IAppService extends IProvider {
}
