package com.sytero.leader.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the analytics page a screen belongs to. Analytics is not part of this code: nothing sends
 * page-path events (StatisticsManager's send methods are empty), so the annotation only documents.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PageInfo {
    String belongPageName() default "";

    String business() default "";

    boolean needAutoSendPagePathEvent() default true;
}
