package com.seldeno.next.common.base;

/**
 * The data side (model) of an MVP screen.
 */
public interface BaseModel {
}
