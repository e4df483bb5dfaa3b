/*
 * Data access for application types.
 */
package com.ai.bss.software.repository;

import com.ai.bss.software.model.IotApplicationType;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;

public interface IotApplicationTypeRepository extends JpaRepository<IotApplicationType, Long> {
    /**
     * Derived query matching name LIKE %value%, paged; the returned Page also carries the total
     * match count.
     */
    Page<IotApplicationType> findByNameContaining(String name, Pageable pageable);
}
