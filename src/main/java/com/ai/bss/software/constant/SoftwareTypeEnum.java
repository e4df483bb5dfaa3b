package com.ai.bss.software.constant;

/**
 * The kinds kept in the software table, told apart by their code in its type column.
 */
public enum SoftwareTypeEnum {
    APPLICATION(0,"应用"),
    DRIVER(1,"驱动"),
    PLUGIN(2,"插件");
    private int value;
    private String name;
    SoftwareTypeEnum(int type,String name){
        this.value = type;
        this.name = name;
    }
    public int value(){
        return value;
    }
}
