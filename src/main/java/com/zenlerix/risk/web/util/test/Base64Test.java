/*
 * Prints one Base64 encoding and two decodings to the console, so the results can be checked by
 * eye.
 */
package com.zenlerix.risk.web.util.test;

import com.zenlerix.risk.web.util.Base64;

public class Base64Test
{
    public static void main(String[] args)
    {
        System.out.println("test123 -> " + Base64.encode("test123"));
        System.out.println("dGVzdDEyMw== -> " + Base64.decode("dGVzdDEyMw=="));
        System.out.println("aXdkTGljYXU= -> " + Base64.decode("aXdkTGljYXU="));
    }
}
