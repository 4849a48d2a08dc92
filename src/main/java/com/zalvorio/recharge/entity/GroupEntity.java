/*
 * Holds a group's name, image string and list of items; items are a non-static inner class, so
 * each one needs an existing group to be created.
 */
package com.zalvorio.recharge.entity;

import java.util.ArrayList;
import java.util.List;

public class GroupEntity {
    public List<GroupItemEntity> GroupItemCollection = new ArrayList<GroupEntity.GroupItemEntity>(); // 声明并实例化对象
    public  String Name;
    public String img;
    public class GroupItemEntity {
        public  String Name;
        public String img;
    }
}
