package com.cytavex.actor.bean;

import java.io.Serializable;

/**
 * 帖子详情 (square/getSquare.json 的回复)；调用方不读取任何字段。
 */
public class TieZiXianQing implements Serializable {
}
