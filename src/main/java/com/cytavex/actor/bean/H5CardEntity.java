/*
 * Pairs a model name with a model URL, both held as strings.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

public class H5CardEntity implements Serializable {
    public String modelName;
    public String modelUrl;

}
