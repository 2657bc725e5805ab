/*
 * Bundles a user with two pairs of tag arrays, allSpecialiy with specialiy and allLables with
 * lables, plus a line tag array.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

public class UserVOEntity  implements Serializable {
    public UserEntity actor;
    public  TagTeChangEnttiy[]  allSpecialiy;
    public  TagGeXingEntity[]  allLables;
    public  TagLineEntity[]  line;
    public  TagTeChangEnttiy[] specialiy;
    public  TagGeXingEntity[] lables;
}
