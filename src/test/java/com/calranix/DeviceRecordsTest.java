/*
 * Checks that device record objects come out fully built: a new SDK_STORAGEDISK has four non-null
 * partitions, and each public field of a new SDK_SystemFunction is non-null.
 */
package com.calranix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.xm.javaclass.SDK_STORAGEDISK;
import com.xm.javaclass.SDK_SystemFunction;

import org.junit.Test;

import java.lang.reflect.Field;

public class DeviceRecordsTest {
    @Test
    public void recordsAreCreatedWhole() throws IllegalAccessException {
        SDK_STORAGEDISK disk = new SDK_STORAGEDISK();
        assertEquals(4, disk.st_2_diPartitions.length);
        for (Object partition : disk.st_2_diPartitions) {
            assertNotNull(partition);
        }
        SDK_SystemFunction function = new SDK_SystemFunction();
        // getFields returns only public fields, inherited ones included; a failure is reported
        // under the field's name.
        for (Field field : SDK_SystemFunction.class.getFields()) {
            assertNotNull(field.getName(), field.get(function));
        }
    }
}
