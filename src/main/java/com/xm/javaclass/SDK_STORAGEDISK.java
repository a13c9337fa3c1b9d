/*
 * Describes one physical disk: its number, its partition count and room for four partition
 * records.
 */
package com.xm.javaclass;

public class SDK_STORAGEDISK {
    public int                       st_0_iPhysicalNo;          ///< 物理硬盘编号
    public int                       st_1_iPartNumber;          ///< 该分区数
    public SDK_DriverInformation[]   st_2_diPartitions = new SDK_DriverInformation[4];

    public SDK_STORAGEDISK()
    {
        // Fills all four slots with empty records, whatever st_1_iPartNumber holds, so no slot
        // stays null.
        for (int i = 0; i < 4; ++i)
		{
            st_2_diPartitions[i] = new SDK_DriverInformation();
		}
    }
	    
}
