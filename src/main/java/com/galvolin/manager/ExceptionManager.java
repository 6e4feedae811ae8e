package com.galvolin.manager;

import com.galvolin.utils.NotProguard;

/**
 * 异常信息采集器
 */
public interface ExceptionManager extends NotProguard {
}
