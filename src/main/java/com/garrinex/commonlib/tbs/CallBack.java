package com.garrinex.commonlib.tbs;

/**
 * Result callback of the start-up steps: key 1 means done, obj carries the result.
 */
public interface CallBack {

    void Do(int key, Object obj, Object... obj2);
}
