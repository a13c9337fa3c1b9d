package com.xm.javaclass;

/** 一个分区的信息，SDK_STORAGEDISK.st_2_diPartitions 的一项。 */
public class SDK_DriverInformation {
}
