// Stand-in for the outside platform's settings pages: only the ones this app opens.
package com.nd.commplatform.entry;

public enum NdSetEnum {
	RECORDS, PASS_MANAGE, SET_PERSON_INFO
}
