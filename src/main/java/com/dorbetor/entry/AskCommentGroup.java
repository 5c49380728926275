package com.dorbetor.entry;

import java.io.Serializable;

/** Comments of an ask item. */
public class AskCommentGroup implements Serializable {
}
