/*
 * A class that declares no fields or methods of its own.
 */
package com.ai.bss.software.utils;

public class DownloadHandler {
}
