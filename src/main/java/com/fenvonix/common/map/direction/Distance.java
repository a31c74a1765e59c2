package com.fenvonix.common.map.direction;

/**
 * Holder of Step's "distance" object. None of its fields is read.
 */
public class Distance {
}
