/*
 * The dose reminder and lifestyle guide bindings accept only id 5, viewModel, in setVariable;
 * _all, which is 0, stands for every property at once.
 */
package com.skt.aladdin;

/**
 * Data binding variable ids of the app's bindings, with the numbers their setVariable methods test
 * (2, 3, 4 and 5).
 */
public class BR {
    public static final int _all = 0;

    public static final int option = 2;

    public static final int item = 3;

    public static final int status = 4;

    public static final int viewModel = 5;
}
