/*
 * Single-method callback that receives one object of each generic type, S and T.
 */
package com.bravatec.token.utils;

public interface BeanCopyUtilCallBack<S, T> {

    void callBack(S s, T t);
}
