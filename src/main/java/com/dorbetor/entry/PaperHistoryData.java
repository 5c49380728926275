package com.dorbetor.entry;

import java.io.Serializable;

/** Past newspaper issues. */
public class PaperHistoryData implements Serializable {
}
