/*
 * Models a record that can nest other entities and take on dynamic, aspect and geolocated facets
 * of its node. Child nodes tagged "Entity" enter entityList through addNode$ and leave through
 * removeNode$; Create.entity makes such a child, Clear.entity deletes the matching ones, and
 * componentList$ lists the children's nodes after the inherited components. The as, is and remove
 * methods all work on facets of the same underlying node: the overloads that take arguments add
 * the facet and then set its fields, while the argument-free ones view a facet through a$.
 */
package io.mitenix.sumus.graph;

import io.mitenix.sumus.graph.aspect.AspectEntity;
import io.mitenix.sumus.graph.dynamic.DynamicEntity;
import io.mitenix.sumus.graph.geolocated.GeolocatedEntity;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Entity extends Record {
	/**
	 * Mutable backing list, exposed read-only through entityList(); only addNode$ and removeNode$
	 * change it here.
	 */
	protected List<Entity> entityList = new ArrayList<>();

	public Entity(Node node) {
						super(node);
	}

	public List<Entity> entityList() {
		return Collections.unmodifiableList(entityList);
	}

	public Entity entity(int index) {
		return entityList.get(index);
	}

	public List<Entity> entityList(java.util.function.Predicate<Entity> predicate) {
		return entityList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
	}

	public DynamicEntity asDynamic() {
		// Casts whatever a$ returns for the facet; unlike asAspect, it calls no addFacet when that
		// result is null.
		return (DynamicEntity) a$(DynamicEntity.class);
	}

	public DynamicEntity asDynamic(Instant created) {
		// The facet is added first so that its node exists when the created instant is written to
		// it as a one-element list.
		DynamicEntity newElement = core$().addFacet(DynamicEntity.class);
		newElement.core$().set(newElement, "created", Collections.singletonList(created));
		return newElement;
	}

	public boolean isDynamic() {
		return core$().is(DynamicEntity.class);
	}

	public void removeDynamic() {
		core$().removeFacet(DynamicEntity.class);
	}

	public AspectEntity asAspect() {
		Layer as = a$(AspectEntity.class);
		// Falls back to adding the facet when a$ returns null, which is possible here because an
		// aspect needs no field values to start.
		return as != null ? (AspectEntity)as : core$().addFacet(AspectEntity.class);
	}

	public boolean isAspect() {
		return core$().is(AspectEntity.class);
	}

	public GeolocatedEntity asGeolocated() {
		return (GeolocatedEntity) a$(GeolocatedEntity.class);
	}

	public GeolocatedEntity asGeolocated(double x, double y) {
		GeolocatedEntity newElement = core$().addFacet(GeolocatedEntity.class);
		// Each coordinate is boxed to Double and stored as a one-element list, x before y.
		newElement.core$().set(newElement, "x", Collections.singletonList(x));
		newElement.core$().set(newElement, "y", Collections.singletonList(y));
		return newElement;
	}

	public boolean isGeolocated() {
		return core$().is(GeolocatedEntity.class);
	}

	public void removeGeolocated() {
		core$().removeFacet(GeolocatedEntity.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected List<io.mitenix.tara.magritte.Node> componentList$() {
		final java.util.Set<io.mitenix.tara.magritte.Node> components = new java.util.LinkedHashSet<>(super.componentList$());
		// Iterates a copy of the child list and adds each child's node after the inherited
		// components, with the set dropping any node already present.
		new java.util.ArrayList<>(entityList).forEach(c -> components.add(c.core$()));
		return new java.util.ArrayList<>(components);
	}

	@Override
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		return map;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void addNode$(Node node) {
		super.addNode$(node);
		// A child tagged Entity is viewed as Entity and appended; untagged nodes are handled only
		// by the superclass.
		if (node.is("Entity"))
			entityList.add(node.as(Entity.class));
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void removeNode$(Node node) {
		super.removeNode$(node);
		if (node.is("Entity"))
			entityList.remove(node.as(Entity.class));
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
	}
	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
	}

	@Override
	public Create create() {
		return new Create(null);
	}

	@Override
	public Create create(String name) {
		return new Create(name);
	}

	public class Create extends Record.Create {
		public Create(String name) {
			super(name);
		}


		public Entity entity() {
			// Creates a child Entity node named by this Create and owned by this entity's node,
			// setting no fields on it.
			Entity newElement = Entity.this.core$().graph().concept(Entity.class).createNode(name, Entity.this.core$()).as(Entity.class);
			return newElement;
		}



	}

	public Clear clear() {
		return new Clear();
	}

	public class Clear {

		public void entity(java.util.function.Predicate<Entity> filter) {
			// Works on a copy of the view so that changes delete$ makes to entityList do not
			// disturb the stream.
			new ArrayList<>(entityList()).stream().filter(filter).forEach(Layer::delete$);
		}

	}

	@Override
	public SumusGraph graph() {
		return core$().graph().as(SumusGraph.class);
	}

}
