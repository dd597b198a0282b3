package com.bratemex.app.constant;

/**
 * Implemented by the fragments; holds no member they read.
 */
public interface IWhereMyLocationConstants {
}
