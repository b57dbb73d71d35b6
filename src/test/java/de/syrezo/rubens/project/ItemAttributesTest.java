package de.syrezo.rubens.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * The attributes of an ordered item name the target group and whether the mailing advertises; the
 * order import takes them over into the project.
 */
class ItemAttributesTest {

	@Test
	void attributesNameTargetGroupAndAdvertising() {
		assertEquals(TargetGroup.GESCHAEFTSKUNDEN, TargetGroup.parse(Arrays.asList("GOGREEN", "B2B")));
		assertEquals(AdvertisingStatus.NICHT_WERBLICH, AdvertisingStatus.parse(Arrays.asList("NICHT_WERBLICH")));
		assertEquals(AdvertisingStatus.WERBLICH, AdvertisingStatus.parse(Arrays.asList("SACHETS", "WERBLICH")));
	}

	@Test
	void withoutSuchAttributeNothingIsNamed() {
		assertNull(TargetGroup.parse(Collections.singletonList("GOGREEN")));
		assertNull(AdvertisingStatus.parse(Collections.<String>emptyList()));
	}
}
