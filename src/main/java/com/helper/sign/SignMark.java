/*
 * Declares a class-level annotation that carries a signing key string, kept at runtime so
 * reflection can read it on annotated types and their subclasses.
 */
package com.helper.sign;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * #: 接口签名 --- 保密!!!
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SignMark {

    /**
     * Returns this default when the annotating class gives no explicit value.
     */
    String value() default "YOUR_SIGN_KEY";

}
