/*
 * Lists two text encoding choices as enum constants, named gbk and iso8859_1.
 */
package com.sg.gardavio.data;

public enum TextEncoding {
        gbk, iso8859_1
    }
