/*
 * Groups system capability settings into byte arrays, one per feature area such as encoding,
 * alarms, network services or vehicle use; each array is allocated with a fixed length when the
 * object is created, and no code here reads or writes them.
 */
package com.xm.javaclass;

public class SDK_SystemFunction {
    /**
     * Array lengths differ per group, from 1 up to 56 bytes.
     */
    public byte[]     st_0_vEncodeFunction = new byte[6];    ///< 编码功能配置
    public byte[]     st_1_vAlarmFunction = new byte[13];     ///< 报警功能配置
    public byte[]     st_2_vNetServerFunction = new byte[47];  ///< 网络服务器功能配置
    public byte[]     st_3_vPreviewFunction = new byte[2];    ///< 预览功能配置
    public byte[]     st_4_vCommFunction = new byte[2];       ///< 通讯功能配置
    public byte[]     st_5_vInputMethodFunction = new byte[1]; ///< 输入法功能配置
    public byte[]     st_6_vTipShowFunction = new byte[3];    ///< 提示显示功能配置
    public byte[]     st_7_vMobileCarFunction = new byte[5];  ///< 车载功能配置
    public byte[]     st_8_vOtherFunction = new byte[56];        ///< 其他功能配置
    public byte[]     st_9_arg0 = new byte[1];
}
