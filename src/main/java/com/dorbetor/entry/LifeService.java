package com.dorbetor.entry;

import java.io.Serializable;

/** A life-service (便民服务) shortcut. */
public class LifeService implements Serializable {
}
