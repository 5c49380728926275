package com.dorbetor.manager.parser.json;

import java.util.List;
import java.util.Map;

/**
 * Each hook returns null by default; subclasses override only the ones they produce.
 */
public class BaseJsonParser {


    public List<?> getObjectList(String json) {
        return null;
    }

    public Object getObject(String json) {
        return null;
    }

    public Map<?, ?> getObjectMap(String json) {
        return null;
    }
}
