/*
 * Runtime annotation on page fields that supplies FusionChart constructor values; chartName and
 * chartExp default to empty, queryDataSource to "true", and the other five must be given.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.charting;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface FusionChartRenderAttributes {
	String chartName() default "";
	String chartExp() default "";
    String movieFile();
    String noDataText();
    String width();
    String height();
    String renderElementId();
    String queryDataSource() default "true";
}
