/*
 * Base for serializable entities whose toString prints every field, subclass fields included, by
 * reflection through ToStringBuilder.
 */
package com.norlaro.brcb.entity;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class AbstractBase implements Serializable {

    public AbstractBase() {
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
