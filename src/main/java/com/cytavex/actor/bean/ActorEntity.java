package com.cytavex.actor.bean;

/**
 * 艺人资料 (actorVOEntity.actor)，字段与 UserEntity 相同。sex 0 女 1 男；broker 0 无经纪公司；display 0 不显示生日。
 */
public class ActorEntity extends UserEntity {
}
