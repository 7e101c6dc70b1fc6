package com.lanvalio.comm.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述：绑定事件总线
 * 包名：com.lanvalio.comm.event
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)//接口 or 类
public @interface BindEventBus {
}
