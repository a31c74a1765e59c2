/*
 * Makes Company persistable through requery by sending every property access through an
 * EntityProxy instead of touching the fields directly. The static descriptors ID, CODE and NAME
 * each pair an accessor for an inherited Company field with an accessor for a per-attribute
 * PropertyState field. The static block registers all three in the $TYPE metadata, together with a
 * factory and a proxy lookup. Each instance builds its own proxy from $TYPE, and that proxy reads
 * and writes the fields through these descriptors.
 */
package co.fenvonix.consumer.models;

import io.requery.Persistable;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.NumericAttribute;
import io.requery.meta.StringAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

public class CompanyEntity extends Company implements Persistable {

    public int getId() {
        // The id comes back boxed from the proxy and is unboxed here. There is no setter because
        // the attribute below is a generated, read-only key.
        return $proxy.get(ID).intValue();
    }

    @Override
    public String getCode() {
        return $proxy.get(CODE);
    }

    @Override
    public void setCode(String code) {
        // Going through the proxy rather than assigning the field lets requery track the
        // attribute's change for the next update.
        $proxy.set(CODE, code);
    }

    @Override
    public String getName() {
        return $proxy.get(NAME);
    }

    @Override
    public void setName(String name) {
        $proxy.set(NAME, name);
    }

    /**
     * Delegating to the proxy bases the hash and the string form on the entity's attribute values
     * as requery holds them.
     */
    @Override public int hashCode() {
        return $proxy.hashCode();
    }

    @Override public String toString() {
        return $proxy.toString();
    }

    /**
     * Transient keeps the proxy out of Java serialization. It reads $TYPE, which is already set
     * because the static initializer finishes before any instance exists.
     */
    private transient final EntityProxy<CompanyEntity> $proxy = new EntityProxy<>(this, $TYPE);
    public static final Type<CompanyEntity> $TYPE;

    public static final NumericAttribute<CompanyEntity, Integer> ID = new AttributeBuilder<CompanyEntity, Integer>("id", int.class)
            .setProperty(new IntProperty<CompanyEntity>() {
                @Override
                public int getInt(CompanyEntity object) {
                    return object.id;
                }

                @Override
                public void setInt(CompanyEntity object, int value) {
                    object.id = value;
                }

                @Override
                public Integer get(CompanyEntity object) {
                    return object.id;
                }

                @Override
                public void set(CompanyEntity object, Integer value) {
                    object.id = value;
                }
            })
            .setPropertyName("id")
            .setPropertyState(new Property<CompanyEntity, PropertyState>() {
                @Override
                public PropertyState get(CompanyEntity object) {
                    return object.$id_state;
                }

                @Override
                public void set(CompanyEntity object, PropertyState value) {
                    object.$id_state = value;
                }
            })
            .setKey(true)
            .setGenerated(true)
            .setReadOnly(true)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildNumeric();

    public static final StringAttribute<CompanyEntity, String> CODE = new AttributeBuilder<CompanyEntity, String>("code", String.class)
            .setProperty(new Property<CompanyEntity, String>() {
                @Override
                public String get(CompanyEntity object) {
                    return object.code;
                }

                @Override
                public void set(CompanyEntity object, String value) {
                    object.code = value;
                }
            })
            .setPropertyName("code")
            .setPropertyState(new Property<CompanyEntity, PropertyState>() {
                @Override
                public PropertyState get(CompanyEntity object) {
                    return object.$code_state;
                }

                @Override
                public void set(CompanyEntity object, PropertyState value) {
                    object.$code_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildString();

    /**
     * These PropertyState fields hold requery's per-attribute state and are reached only through
     * the setPropertyState accessors of the matching attribute.
     */
    private PropertyState $code_state;
    private PropertyState $id_state;

    public static final StringAttribute<CompanyEntity, String> NAME = new AttributeBuilder<CompanyEntity, String>("name", String.class)
            .setProperty(new Property<CompanyEntity, String>() {
                @Override
                public String get(CompanyEntity object) {
                    return object.name;
                }

                @Override
                public void set(CompanyEntity object, String value) {
                    object.name = value;
                }
            })
            .setPropertyName("name")
            .setPropertyState(new Property<CompanyEntity, PropertyState>() {
                @Override
                public PropertyState get(CompanyEntity object) {
                    return object.$name_state;
                }

                @Override
                public void set(CompanyEntity object, PropertyState value) {
                    object.$name_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildString();

    private PropertyState $name_state;

    static {
        // This initializer sits after the ID, CODE and NAME declarations because static fields
        // initialize in textual order. Placed earlier, it would add null attributes.
        $TYPE = new TypeBuilder<>(CompanyEntity.class, "Company")
                .setFactory(new Supplier<CompanyEntity>() {
                    @Override
                    public CompanyEntity get() {
                        return new CompanyEntity();
                    }
                })
                .setProxyProvider(new Function<CompanyEntity, EntityProxy<CompanyEntity>>() {
                    @Override
                    public EntityProxy<CompanyEntity> apply(CompanyEntity entity) {
                        return entity.$proxy;
                    }
                })
                .setCacheable(true)
                .setStateless(false)
                .setReadOnly(false)
                .setImmutable(false)
                .setView(false)
                .setBaseType(Company.class)
                .addAttribute(CODE)
                .addAttribute(ID)
                .addAttribute(NAME)
                .build();
    }
}
