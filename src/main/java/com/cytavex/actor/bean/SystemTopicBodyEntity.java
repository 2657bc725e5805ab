/*
 * Groups the newest system topics with a weekStar and a monthStar, each an actorVOEntity.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

public class SystemTopicBodyEntity implements Serializable {
    public SystemTopicEntity[] newest;
    public  actorVOEntity  weekStar;
    public  actorVOEntity  monthStar;
}
