/*
 * Enumerates three application kinds, each pairing a numeric code from 0 to 2 with a display name.
 */
package com.ai.bss.software.constant;

public enum ApplicationTypeEnum {
    DOCKER_MIRROR(0,"容器镜像"),
    FUNCTION(1,"函数"),
    SCRIPT(2,"脚本");
    private int value;
    private String name;
    ApplicationTypeEnum(int type,String name){
        this.value = type;
        this.name = name;
    }
}
