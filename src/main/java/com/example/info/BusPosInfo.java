package com.example.info;

/**
 * One bus's position on a route segment, listed in RouteMapBusInfo. Nothing reads its fields.
 */
public class BusPosInfo
{
}
