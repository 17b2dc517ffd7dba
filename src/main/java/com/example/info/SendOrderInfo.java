package com.example.info;

/**
 * The answer to a sent taxi call. The screens that hold one read none of its fields.
 */
public class SendOrderInfo
{
}
