/*
 * Null-safe emptiness checks: each returns true only for a non-null array or collection holding at
 * least one element.
 */
package com.brivonex.net.utils;

import java.util.Collection;

/*
  @function 检查工具类
 */

public class CheckUtils {

    public static boolean checkArrays(Object[] array){
        if (null != array && array.length > 0) {
            return true;
        }
        return false;
    }

    public static boolean checkCollection(Collection list){
        if (null != list && !list.isEmpty()) {
            return true;
        }
        return false;
    }

}
