package com.tornerio.bean.response;

import java.io.Serializable;

/**
 * A group row handed from screen to screen in the "Groups" extra of the industry pickers.
 */
public class ChamberCommerceRow implements Serializable {
}
