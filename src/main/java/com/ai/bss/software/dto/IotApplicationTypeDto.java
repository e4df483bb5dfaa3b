/*
 * Filter for the application type page; a non-empty name narrows it to names containing that text.
 */
package com.ai.bss.software.dto;

public class IotApplicationTypeDto {
    private String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
