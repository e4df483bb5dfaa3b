// Stand-in for the platform's shared library com.ai.bss.infrastructure, which no registry serves.
package com.ai.bss.infrastructure.constant;

public class ExceptionMsgConsts {
    public static String paramNotExist(String name) {
        return name + "不存在";
    }
}
