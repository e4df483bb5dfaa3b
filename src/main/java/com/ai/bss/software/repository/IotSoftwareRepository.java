/*
 * Data access for software rows, with specification queries for filtered pages.
 */
package com.ai.bss.software.repository;

import com.ai.bss.software.model.IotSoftware;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface IotSoftwareRepository extends JpaRepository<IotSoftware, Long>, JpaSpecificationExecutor<IotSoftware> {
    /**
     * Exact-name match that returns a list, since the name column has no unique constraint.
     */
    List<IotSoftware> findByName(String name);
}
